/* Stand-in for the Umeng social SDK (not available here): the share entity passed to callbacks. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
