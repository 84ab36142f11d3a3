/*
 * Stand-in for the Umeng update SDK's answer; no update server is here, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
