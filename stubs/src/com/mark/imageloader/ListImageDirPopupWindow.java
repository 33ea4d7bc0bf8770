/* Stand-in for the image-loader library's folder popup (not available here): only used as a field type. */
package com.mark.imageloader;

public class ListImageDirPopupWindow {
}
