package com.lanrarel.qbaby.activity.model;

/**
 * A folder of images on the device.
 */
public class ImageFloder {
}
