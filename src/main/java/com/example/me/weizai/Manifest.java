/*
 * Defines the custom permission name as a string constant in the nested permission class.
 */
package com.example.me.weizai;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.example.me.weizai.permission.JPUSH_MESSAGE";
  }
}
