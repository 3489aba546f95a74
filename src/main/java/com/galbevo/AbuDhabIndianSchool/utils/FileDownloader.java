/*
 * Declares an empty public class with no fields or methods.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

public class FileDownloader {
}
