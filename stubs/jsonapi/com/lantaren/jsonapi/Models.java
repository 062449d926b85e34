package com.lantaren.jsonapi;

import java.util.List;

/**
 * Stand-in for the outside JSON:API library (no registry serves it): the parsed document and the
 * base class of its resources.
 */
public final class Models {
    private Models() {
    }

    public static class Resource {
    }

    public static class JSONApiObject {
        private final List<Resource> data;

        JSONApiObject(List<Resource> data) {
            this.data = data;
        }

        public List<Resource> getData() {
            return data;
        }

        public Resource getData(int index) {
            return data.get(index);
        }
    }
}
