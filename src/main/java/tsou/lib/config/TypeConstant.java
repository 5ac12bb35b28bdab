/*
 * Shared type name strings, such as the product type.
 */
package tsou.lib.config;

public class TypeConstant {
    public static final String PRODUCT = "product";
}
