/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.gundam.sdk.shell.even;

/**
 * Base of a receiver whose @Subscribe methods get the SDK's events.
 */
public abstract class SDKEventReceiver {
}
