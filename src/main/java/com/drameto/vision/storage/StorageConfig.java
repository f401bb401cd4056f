package com.drameto.vision.storage;

/**
 * Where captures are stored.
 */
public class StorageConfig {

    /** Subfolder of the shared Pictures folder that holds the captures. */
    public static final String FOLDER_NAME = "NightVision";
}
