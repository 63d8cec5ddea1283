/*
 * Holds one set of values as plain strings, the ids and score included, with result as a map of
 * string pairs; unlike most beans here it does not extend NetBaseBean.
 */
package com.elsanix.renaiedu.beans.work;


import java.util.HashMap;

public class SaveWorkBean {
    private String stuId;
    private String teacherWorkId;
    private String type;
    private String score;
    /**
     * Keeps the map the setter is given, not a copy, so later changes to that map show here.
     */
    private HashMap<String, String> result;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getTeacherWorkId() {
        return teacherWorkId;
    }

    public void setTeacherWorkId(String teacherWorkId) {
        this.teacherWorkId = teacherWorkId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public HashMap<String, String> getResult() {
        return result;
    }

    public void setResult(HashMap<String, String> result) {
        this.result = result;
    }
}
