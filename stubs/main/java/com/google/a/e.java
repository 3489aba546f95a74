// Stand-in for com.google.a.e (the shrunk Gson): hands on to com.google.gson.Gson 2.10.1, with each
// field named in JSON by its @com.google.a.a.c key (else by its own name).
package com.google.a;

import com.google.a.a.c;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class e {

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            c key = f.getAnnotation(c.class);
            return key != null ? key.a() : f.getName();
        }
    }).create();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
