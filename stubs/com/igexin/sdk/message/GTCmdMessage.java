package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's GTCmdMessage (not served on reachable registries): the
 * result of a command sent to the push service; only a parameter type here.
 */
public class GTCmdMessage {
}
