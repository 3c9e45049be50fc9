/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.mimevel.client;

public final class ClientConstants {
}
