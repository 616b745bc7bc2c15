package git.tintick.downloader;

/**
 * Callbacks reporting a download's progress size, pause and finish.
 */
public interface DownloadProgressListener {
	/**
	 * progress the downloader
	 * 
	 * @param size
	 */
	public void onDownloadSize(int size);

	/**
	 * paused the downloader
	 */
	public void onDownLoadPause();

	/**
	 * downloader finished
	 * 
	 */
	public void OnDownLoadFinish();
}
