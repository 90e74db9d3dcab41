/*
 * Names the three sources a contact entry can come from.
 */
package unnamed;

public enum ContactSourceType
{
    Device,

    Twitter,

    Facebook;
}
