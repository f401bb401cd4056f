/*
 * CameraActivityTest builds its expected capture folder from this constant.
 */
package com.drameto.vision.storage;

/** Where captures are stored: a subfolder of the shared Pictures folder. */
public class StorageConfig {

    public static final String FOLDER_NAME = "NightVision";
}
