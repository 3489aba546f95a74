// Stand-in for com.google.a.a.c (the shrunk Gson @SerializedName): a() is the field's JSON key.
// Runtime-retained so that com.google.a.e can read it.
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    String a();
}
