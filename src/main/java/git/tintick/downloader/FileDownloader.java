package git.tintick.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches an address into a file on its own thread, reporting through a DownloadProgressListener. */
public class FileDownloader extends Thread {
	private final String url;
	private final File file;
	private final DownloadProgressListener listener;

	public FileDownloader(String url, File file, DownloadProgressListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long length = conn.getContentLengthLong();
			int size = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					size += n;
					listener.onDownloadSize(size);
				}
			}
			if (length >= 0 && size < length) {
				listener.onDownLoadPause();
			} else {
				listener.OnDownLoadFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onDownLoadPause();
		}
	}
}
