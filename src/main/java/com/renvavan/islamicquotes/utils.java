package com.renvavan.islamicquotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads text from the assets, and files from the file server named by the ftp_* strings.
 */
public class utils {

	/**
	 * Reads assets/dir/filename as UTF-8 and ends every line with "\n". An IOException returns
	 * whatever was read before it.
	 */
	public static String getTextFileFromAsset(Context context, String dir, String filename) {
		StringBuilder fileContents = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(dir + "/" + filename), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				fileContents.append(line).append("\n");
			}
			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return fileContents.toString();
	}

	/**
	 * The name of the newest file in folder, or null when there is none or the server can't be
	 * reached. Android refuses network on the main thread, so the transfer runs on a worker
	 * thread and this waits for it.
	 */
	public static String GetLastFilenameFromFtp(final Context context, final String folder) {
		final String[] lastfilename = new String[1];
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					FTPClient ftp = connect(context);
					try {
						FTPFile last = null;
						for (FTPFile file : ftp.mlistDir(folder)) {
							if (file.isFile() && (last == null
									|| file.getTimestamp().after(last.getTimestamp()))) {
								last = file;
							}
						}
						if (last != null) {
							lastfilename[0] = last.getName();
						}
					} finally {
						ftp.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return lastfilename[0];
	}

	/**
	 * The image at fullpath on the server, or null when it can't be read or decoded.
	 */
	public static Bitmap readImagefromftp(Context context, String fullpath) {
		try {
			byte[] data = readBytesFromFtp(context, fullpath);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The text of the file at fullpath on the server, read as UTF-8.
	 */
	public static String readfromftp(Context context, String fullpath) throws IOException {
		return new String(readBytesFromFtp(context, fullpath), "UTF-8");
	}

	private static byte[] readBytesFromFtp(Context context, String fullpath) throws IOException {
		FTPClient ftp = connect(context);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (!ftp.retrieveFile(fullpath, out)) {
				throw new IOException(ftp.getReplyString());
			}
			return out.toByteArray();
		} finally {
			ftp.disconnect();
		}
	}

	private static FTPClient connect(Context context) throws IOException {
		FTPClient ftp = new FTPClient();
		ftp.connect(context.getString(R.string.ftp_host),
				Integer.parseInt(context.getString(R.string.ftp_port)));
		if (!ftp.login(context.getString(R.string.ftp_user), context.getString(R.string.ftp_password))) {
			String reply = ftp.getReplyString();
			ftp.disconnect();
			throw new IOException(reply);
		}
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		return ftp;
	}
}
