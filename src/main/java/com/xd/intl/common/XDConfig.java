package com.xd.intl.common;

/**
 * Settings handed to {@link XDGSDK#initWithConfig}; the default one is used by {@link XDGSDK#init}.
 */
public class XDConfig {
}
