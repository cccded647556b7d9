/*
 * Keeps per-track records for seven tracks: unlock flags, the best time with its nick, and a count
 * of perfect starts. They are saved as one BGStore record named BestResults. The record is written
 * and read in the same order: seven booleans, then seven pairs of UTF nick and long time, then
 * seven ints. initDefaultBestScores must run before records are read, set or written, because the
 * constructor leaves every Score slot null and the read and write loops call methods on each slot.
 * I/O errors while reading or writing are swallowed, so whatever was read before the error stays
 * in memory.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.system.BGStore;
import calsalio.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BestScores {

    public static final int NUM_TRACKS = 7; // number of tracks
    public boolean[] tracksUnlocked = new boolean[NUM_TRACKS];
    /// true if the track is unlocked

    public int[] trackPerfectStarts = new int[NUM_TRACKS];

    /**
     * Each record is written as a UTF nick followed by a long time, and deSerialize reads them
     * back in that same order.
     */
    public class Score {

        public String nick = new String(""); /// contains player nick - can be empty
        public long bestTime = 0; /// 0 - no record

        public Score() {
            nick = new String("");
            bestTime = 0;
        }

        public void serialize(DataOutputStream dos) throws IOException {
            dos.writeUTF(nick);
            dos.writeLong(bestTime);
        }

        /// Deserializes a record using the specified DataInputStream
        public void deSerialize(DataInputStream inputStream) throws IOException {
            nick = inputStream.readUTF();
            bestTime = inputStream.readLong();
        }
    };

    public Score[] trackBestResults = new Score[NUM_TRACKS];

    /**
     * Recreates the arrays with default values: all tracks locked, zero perfect starts, and every
     * Score slot null until initDefaultBestScores fills it.
     */
    public BestScores() {
        /// init tracksUnlocked
        tracksUnlocked = new boolean[NUM_TRACKS];

        /// init trackBestResults
        trackBestResults = new Score[NUM_TRACKS];

        /// init trackPerfectStarts
        trackPerfectStarts = new int[NUM_TRACKS];
    }

    /**
     * A slot that was never filled reads as time 0 (no record), and the nick getter below returns
     * null for it.
     */
    public long getTrackBestResult(int trackID) {
        Score trackResults = trackBestResults[trackID];
        return (trackResults != null) ? trackResults.bestTime : 0L;
    }

    public String getTrackBestResultNick(int trackID) {
        Score trackResults = trackBestResults[trackID];
        return (trackResults != null) ? trackResults.nick : null;
    }

    public int getTrackPerfectStarts(int trackID) {
        return trackPerfectStarts[trackID];
    }

    /**
     * trackID must be in 0..NUM_TRACKS-1, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public void newTrackPerfectStart(int trackID) {
        ++(trackPerfectStarts[trackID]);
    }

    /**
     * Changes memory only; writeBestResultsToStore must be called for the locked state to be
     * stored.
     */
    public void lockAllLevels() {
        /// lock all levels
        for (int i = 0; i < NUM_TRACKS; i++) {
            tracksUnlocked[i] = false;
        }
    	/// first level can be always accessible
        tracksUnlocked[0] = true;
    }

    public boolean setBestRecord(int trackID, String nick, long time) {

        boolean recordBroke = false;
        // Replaces a record only when one exists (bestTime > 0) and the new time is lower. Against
        // 120000, a time of 95000 is stored and returns true, while 130000 or an equal time
        // returns false. A slot with bestTime 0 is never replaced here.
        if ((trackBestResults[trackID].bestTime > 0) && (time < trackBestResults[trackID].bestTime)) {
            /// save new best records
            trackBestResults[trackID].nick = nick;
            trackBestResults[trackID].bestTime = time;
            recordBroke = true;
        }

        return recordBroke;
    }

    public void initDefaultBestScores() {
        /// init trackBestResults
        for (int i = 0; i < BestScores.NUM_TRACKS; ++i) {
            trackBestResults[i] = new Score();
            trackBestResults[i].nick = ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
            // 2 * 60 * 1000 = 120000, a positive value, so setBestRecord can replace this default
            // with any faster time.
            trackBestResults[i].bestTime = 2 * 60 * 1000; /// 2 minutes
        }

        /// trackPerfectStarts
        for (int i = 0; i < NUM_TRACKS; i++) {
            trackPerfectStarts[i] = 0; /// no records
        }

            /// levels not unlocked
            for (int i = 0; i < NUM_TRACKS; i++) {
                tracksUnlocked[i] = false;
            }
        
            /// first level can be always accessible
        tracksUnlocked[0] = true;

    }

    public void readBestResultsFromStore() {

        // A missing store or an empty stream (available() returns 0) leaves every in-memory value
        // untouched. The store is closed in finally whether reading succeeds or fails.
        BGStore store = BGStore.openStoreToRead("BestResults");
        if (null != store) {
            /// read data 
            try {
                try {
                    DataInputStream inputStream = store.getInStream();
                    if (inputStream != null) {
                        if (inputStream.available() > 0) {
                            /// read lock - unlock info
                            readLockUnlockState(inputStream);

                            /// extract results from record
                            extractResultsFromRecord(inputStream);     
                            
                            /// read perfect starts info
                            readPerfectStarts(inputStream);
                        }
                    }
                } finally {
                    store.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void extractResultsFromRecord(DataInputStream inputStream) throws IOException {
        try {
            // A failure stops at the failing track: earlier tracks keep the values read, later
            // ones keep their old values. The exception is passed on after printing, so
            // readPerfectStarts does not read from the middle of a record.
            for (int i = 0; i < NUM_TRACKS; ++i) {
                trackBestResults[i].deSerialize(inputStream);
            }
        } catch (IOException ioe) {
            /// problems with reading from store
            System.out.println(ioe);
            ioe.printStackTrace();
            throw ioe;
        }
    }

    public void resetBestScores() {

        initDefaultBestScores();
        // The defaults are written immediately, overwriting the stored record.
        writeBestResultsToStore();
    }

    public void writeBestResultsToStore() {

        // Writes the three sections in the order readBestResultsFromStore expects; any IOException
        // is dropped after the store has been closed.
        BGStore store = BGStore.openStoreToWrite("BestResults");
        if (null != store) {
            try {
                try {

                    DataOutputStream outputStream = store.getOutStream();

                    /// write lock - unlock info
                    writeLockUnlockState(outputStream);

                    for (int i = 0; i < NUM_TRACKS; ++i) {
                        trackBestResults[i].serialize(outputStream);
                    }

                    // write perfect starts info
                    writePerfectStarts(outputStream);
                } finally {
                    store.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /////////////////////////// PRIVATE /////////////////////////////////
    private void readLockUnlockState(DataInputStream inputStream) throws IOException {
        // Reads exactly NUM_TRACKS flags. A stream that ends early throws, and the remaining flags
        // keep their old values.
        for (int i = 0; i < NUM_TRACKS; i++) {
            tracksUnlocked[i] = inputStream.readBoolean();
        }
    }

    private void writeLockUnlockState(DataOutputStream outputStream) throws IOException {
        for (int i = 0; i < NUM_TRACKS; i++) {
            outputStream.writeBoolean(tracksUnlocked[i]);
        }
    }
    
    private void readPerfectStarts(DataInputStream inputStream) throws IOException {
        for (int i = 0; i < NUM_TRACKS; i++) {
            trackPerfectStarts[i] = inputStream.readInt();
        }
    }

    private void writePerfectStarts(DataOutputStream outputStream) throws IOException {
        for (int i = 0; i < NUM_TRACKS; i++) {
            outputStream.writeInt(trackPerfectStarts[i]);
        }
    }


}
