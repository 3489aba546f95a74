// Stand-in for com.e.a.a.a.b.c (the shrunk Md5FileNameGenerator of Universal Image Loader): a
// com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator 1.9.5.
package com.e.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
