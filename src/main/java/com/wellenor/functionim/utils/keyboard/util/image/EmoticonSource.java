package com.wellenor.functionim.utils.keyboard.util.image;

/**
 * Builds the uri of an emoticon or tab icon from its source type and path.
 */
public class EmoticonSource {

    public enum Type {
        DRAWABLE("drawable");

        private String scheme;

        Type(String scheme) {
            this.scheme = scheme;
        }

        public String create(String path) {
            return scheme + "://" + path;
        }
    }
}
