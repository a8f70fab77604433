/*
 * Constants for the contact form: the keys of the posted fields, and the endpoint, which is a
 * mutable static so tests can point it elsewhere.
 */
package com.TalriVan.Utils;

public class CameraUtil
{
    // Field names of the contact form post.
    public static final String nameKey = "name";
    public static final String emailKey = "email";
    public static final String messageKey = "message";

    // The contact server: here the stand-in of stubs/ContactServer.java on this machine.
    public static String contactUrl = "http://localhost:8765/contact";
}
