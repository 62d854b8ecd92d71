/*
 * A serializable record describing one app version: the target OS type, a version string and an
 * integer version number, the package name, a release note, a force-update flag, a download URL,
 * an id, and created and updated times kept as plain strings. The class has only getters, setters
 * and a toString, so it holds data and no logic. Whatever fills it sets the fields one by one, and
 * callers read them back the same way.
 */
package com.selvelin.cloud.response;

import java.io.Serializable;

public class VersionUpdateResponse implements Serializable {
    private String osType;
    private String versionNo;
    private String packageName;
    private String versionNote;
    /**
     * Defaults to false when never set, so an unset record does not force an update.
     */
    private boolean forceUpdate;
    /**
     * Defaults to 0 when never set. It is kept separately from the versionNo string, so the two
     * are not tied to each other.
     */
    private int versionNumber;
    private String createdAt;
    private String updatedAt;
    private String id;
    private String downLoadUrl;

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionNote() {
        return versionNote;
    }

    public void setVersionNote(String versionNote) {
        this.versionNote = versionNote;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    @Override
    public String toString() {
        // Builds a brace-wrapped text of all ten fields. String values are wrapped in single
        // quotes and a null prints as the word null. The boolean and int are printed without
        // quotes, for example forceUpdate=true, versionNumber=12.
        return "{" +
                "osType='" + osType + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionNote='" + versionNote + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", versionNumber=" + versionNumber +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", id='" + id + '\'' +
                ", downLoadUrl='" + downLoadUrl + '\'' +
                '}';
    }
}
