package com.selvelin.cloud.bean;

/**
 * Element type of ShareActivity's labellist. The screen declares that list but never fills or
 * reads it, so no member of this type is used anywhere.
 */
public class ThirdShareBean {
}
