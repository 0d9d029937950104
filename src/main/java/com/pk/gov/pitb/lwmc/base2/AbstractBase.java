package com.pk.gov.pitb.lwmc.base2;

/**
 * Base for a screen's helper objects; it has no members of its own.
 */
public abstract class AbstractBase {
}
