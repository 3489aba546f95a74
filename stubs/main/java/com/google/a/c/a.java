// Stand-in for com.google.a.c.a (the shrunk Gson TypeToken): an anonymous subclass captures its type
// argument; b() gives that Type.
package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a<T> {

    private final Type type;

    protected a() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type b() {
        return type;
    }
}
