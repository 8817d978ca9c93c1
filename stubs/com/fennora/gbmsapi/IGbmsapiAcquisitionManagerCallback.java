package com.fennora.gbmsapi;

/**
 * Stand-in for the scanner maker's wrapper: gets the events of an acquisition (2 a preview frame,
 * 8 the final frame, 16 an acquisition error) and answers false to end it.
 */
public interface IGbmsapiAcquisitionManagerCallback {

	boolean AcquisitionEventsManagerCallback(int OccurredEventCode, int GetFrameErrorCode, int EventInfo, byte[] FramePtr, int FrameSizeX, int FrameSizeY, double CurrentFrameRate, double NominalFrameRate, int GB_Diagnostic, Object UserDefinedParameters);
}
