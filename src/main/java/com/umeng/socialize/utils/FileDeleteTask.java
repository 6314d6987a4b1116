/*
 * Defers deleting one file through ResUtil.deleteFile until this Runnable runs.
 */
package com.umeng.socialize.utils;

import java.io.File;

final class FileDeleteTask implements Runnable {

	final File file;

	FileDeleteTask(File file) {
		this.file = file;
	}

	@Override
	public void run() {
		ResUtil.deleteFile(file);
	}
}
