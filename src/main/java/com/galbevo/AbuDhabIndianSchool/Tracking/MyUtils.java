/*
 * Declares an empty class with no fields or methods.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

public class MyUtils {

}
