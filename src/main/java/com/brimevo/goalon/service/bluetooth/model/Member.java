/*
 * Holds the student profile fields shared by member types, with setters that return the subclass
 * type so calls can be chained, as DeviceMember's clone methods do.
 */
package com.brimevo.goalon.service.bluetooth.model;

public class Member<T extends Member> {
    /**
     * Protected so subclasses can read them directly, as DeviceMember does with student_name; sex
     * is private and reachable only through its accessors.
     */
    protected String student_id;
    protected String class_id;
    protected String student_name;
    protected String head_image;
    protected String age;
    private int sex;

    public int getSex() {
        return sex;
    }

    public T setSex(int sex) {
        this.sex = sex;
        // The unchecked cast is correct only when T is the subclass itself, as in DeviceMember
        // extends Member<DeviceMember>.
        return (T) this;
    }

    public String getClass_id() {
        return class_id;
    }

    public T setClass_id(String class_id) {
        this.class_id = class_id;
        return (T) this;
    }

    public String getStudent_id() {
        return student_id;
    }

    public T setStudent_id(String student_id) {
        this.student_id = student_id;
        return (T) this;
    }

    public String getStudent_name() {
        return student_name;
    }

    public T setStudent_name(String student_name) {
        this.student_name = student_name;
        return (T) this;
    }

    public String getHead_image() {
        return head_image;
    }

    public T setHead_image(String head_image) {
        this.head_image = head_image;
        return (T) this;
    }

    public String getAge() {
        return age;
    }

    public T setAge(String age) {
        this.age = age;
        return (T) this;
    }
}
