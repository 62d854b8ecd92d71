package com.selvelin.cloud.bean;

/**
 * An immutable key/value pair, e.g. a spinner label and the callback its choice runs.
 */
public class KeyValueBean<K, V> {

    private final K key;
    private final V value;

    public KeyValueBean(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
