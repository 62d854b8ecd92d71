/*
 * Plain holder for a project name, a name and a project description, all strings.
 */
package com.selvelin.cloud.bean;

public class MaterialDescBean {
    public String projectName;
    public String name;
    public String projectDesc;
}
