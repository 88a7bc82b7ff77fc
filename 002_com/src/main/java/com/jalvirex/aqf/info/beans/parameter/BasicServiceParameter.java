/*
 * Empty base type for service parameters; subclasses add the fields.
 */
package com.jalvirex.aqf.info.beans.parameter;

public class BasicServiceParameter {
}
