/*
 * Licence kinds: Apache License 2.0 and the MIT License.
 */
package app.about;

public enum LicenseType {
    APACHE_2_0,
    MIT;
}
