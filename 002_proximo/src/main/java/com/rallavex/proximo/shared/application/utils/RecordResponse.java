package com.rallavex.proximo.shared.application.utils;

/**
 * Response from record
 */
public class RecordResponse extends PrimitiveResponse {

	private static final long serialVersionUID = 1L;

	// the term reason for this record
	private TermReason termReason = TermReason.ERROR;

	// where the media processor stored the recording
	private String filePath;
	private String fileName;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RecordResponse: ");
		sb.append( super.toString() );
		sb.append( " termReason[" + termReason + "]" );
		sb.append( " filePath[" + filePath + "] fileName[" + fileName + "]" );

		return sb.toString();
	}

	/**
	 * @return the termReason; ERROR until set
	 */
	public TermReason getTermReason() {
		return termReason;
	}

	public void setTermReason(TermReason termReason) {
		this.termReason = termReason;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
