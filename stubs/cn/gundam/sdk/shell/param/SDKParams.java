/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * The named parameters of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
