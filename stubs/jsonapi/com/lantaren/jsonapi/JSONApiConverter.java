package com.lantaren.jsonapi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside JSON:API library (no registry serves it). Turns each resource of
 * "data" whose type was registered into an instance of its class, its attributes into the fields
 * named by SerialName or by their own name. Resources of other types are left out.
 */
public class JSONApiConverter {
    private final Map<String, Class<?>> types = new HashMap<>();

    public JSONApiConverter(Class<?>... classes) {
        for (Class<?> type : classes) {
            types.put(type.getAnnotation(Annotations.Type.class).value(), type);
        }
    }

    public Models.JSONApiObject fromJson(String json) {
        List<Models.Resource> resources = new ArrayList<>();
        try {
            JSONObject document = new JSONObject(json);
            Object data = document.opt("data");
            JSONArray array = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
            if (data instanceof JSONObject) {
                array.put(data);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Class<?> type = types.get(item.optString("type"));
                if (type != null) {
                    resources.add(toResource(type, item.optJSONObject("attributes")));
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a JSON:API document", e);
        }
        return new Models.JSONApiObject(resources);
    }

    private static Models.Resource toResource(Class<?> type, JSONObject attributes)
            throws ReflectiveOperationException, JSONException {
        Models.Resource resource = (Models.Resource) type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; attributes != null && c != Models.Resource.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Annotations.SerialName serialName = field.getAnnotation(Annotations.SerialName.class);
                String key = serialName != null ? serialName.value() : field.getName();
                if (Modifier.isStatic(field.getModifiers()) || attributes.isNull(key)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                if (fieldType == long.class) {
                    field.setLong(resource, attributes.getLong(key));
                } else if (fieldType == int.class) {
                    field.setInt(resource, attributes.getInt(key));
                } else if (fieldType == double.class) {
                    field.setDouble(resource, attributes.getDouble(key));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(resource, attributes.getBoolean(key));
                } else {
                    field.set(resource, attributes.getString(key));
                }
            }
        }
        return resource;
    }
}
