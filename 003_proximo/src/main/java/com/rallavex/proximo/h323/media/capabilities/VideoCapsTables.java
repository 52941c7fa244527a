/*
 * Builds, for one CPU level, five lists of video transmit options, split by codec (H.264, H.263,
 * H.261) and by stream kind (people or content). A caller creates the object, calls init with a
 * CPULevel, and then reads the public lists. Before init runs, every list is empty. init only
 * appends, so calling it a second time adds a duplicate set of entries to each list. Each entry is
 * a VideoTxCap that holds a payload type, a max and a min bitrate, a resolution and a frame-rate
 * value, passed in that order.
 */
package com.rallavex.proximo.h323.media.capabilities;

import com.rallavex.proximo.h323.media.CapabilityManager.CPULevel;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.Resolution;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables are instance state, so each instance carries only the entries for the level it was
 * initialised with.
 */
public class VideoCapsTables {

  /**
   * This is the upper bitrate for every H.264 and H.263 entry: 1024 * 4 = 4096. H.261 entries pass
   * the literal 1920 instead.
   */
  public static final int     kMaxBRt          = 1024 * 4;
  /**
   * Every people entry passes this as its frame-rate value, and so do the CIF and QCIF content
   * entries. Larger content formats pass smaller literals, from 500 up to 1500.
   */
  public static final int     defaultFrames    = 3000;

  /**
   * The lists are public and mutable, so any holder of this object can read or change them after
   * init. Their order is the order of the add calls in init.
   */
  public List<VideoTxCap> h264PeopleTxTable = new ArrayList<VideoTxCap>();
  public List<VideoTxCap> h264ContentTxTable = new ArrayList<VideoTxCap>();
  public List<VideoTxCap> h263PeopleTxTable  = new ArrayList<VideoTxCap>();
  public List<VideoTxCap> h263ContentTxTable  = new ArrayList<VideoTxCap>();
  public List<VideoTxCap> h261PeopleTxTable  = new ArrayList<VideoTxCap>();

  /**
   * Chooses one of three fixed table sets by comparing the level with ==. level4 gets the largest
   * set and level3 a reduced one. Every other value, null included, falls to the last branch. Each
   * branch fills all five lists.
   */
  public void init(CPULevel cpuLevel) {
    if (cpuLevel == CPULevel.level4) {
      /////////////////////// H264 people TX table ///////////////////////
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, (512 * 2), Resolution.MPCEX_FORMAT_1280x720_P, defaultFrames));
      // Per list, level4 adds 6, 6, 4, 6 and 2 entries, in field order. People rows vary the min
      // bitrate: 512 * 2 = 1024 for 720p above, 512 for VGA here, and 64 for the rows below.
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, (512 * 1), Resolution.MPCEX_FORMAT_VGA, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_VGA_DIV_4, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H264 content TX table ///////////////////////
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_1280x720_P, 640));
      // Content rows set the min bitrate to 1. The larger formats get a frame-rate value below
      // defaultFrames: 640 for 720p above, 800 for XGA here, then 1500 for SVGA and VGA.
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 800));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 1500));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 1500));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));

      /////////////////////// H263 people TX table ///////////////////////
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 512 * 2, Resolution.MPCEX_FORMAT_CIF_4, defaultFrames));
      // The CIF_4 row above is the only H.263 people row with a min bitrate of 1024. This row and
      // those below use 64.
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H263 content TX table ///////////////////////
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 1000));
      // H.263 content gives XGA and SVGA the same value, 1000, whereas the H.264 content table
      // gives them 800 and 1500.
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 1000));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 1500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF_4, 1500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));

      /////////////////////// H261 people TX table ///////////////////////
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      // Both H.261 rows use 1920 as the max and 1 as the min bitrate. These rows are the same in
      // all three branches.
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
    } else if (cpuLevel == CPULevel.level3) {
      /////////////////////// H264 people TX table ///////////////////////
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_VGA_DIV_4, defaultFrames));
      // level3 adds 3, 5, 3, 6 and 2 entries. Its H.264 people list keeps only the VGA_DIV_4 row
      // above plus QCIF and SQCIF, all with a min bitrate of 64.
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H264 content TX table ///////////////////////
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 800));
      // This list drops the 720p row, and XGA through QCIF carry the same values as in level4.
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 1500));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 1500));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));


      /////////////////////// H263 people TX table ///////////////////////
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      // H.263 people loses the CIF_4 row. The rows that remain match level4.
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H263 content TX table ///////////////////////
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 750));
      // H.263 content matches level4 except for XGA above, which drops from 1000 to 750.
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 1000));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 1500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF_4, 1500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));

      /////////////////////// H261 people TX table ///////////////////////
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
    } else {
      /////////////////////// H264 people TX table ///////////////////////
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      // The fallback sizes match level3. Its H.264 people list uses CIF in place of VGA_DIV_4,
      // which makes it identical in format and bitrate to the H.263 people list below.
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h264PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H264 content TX table ///////////////////////
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 500));
      // Fallback content gives the larger formats lower values: 500 for XGA above and for SVGA
      // here, 750 for VGA, with CIF and QCIF still at defaultFrames.
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 500));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 750));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h264ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH264, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));

      /////////////////////// H263 people TX table ///////////////////////
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
      h263PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 64, Resolution.MPCEX_FORMAT_SQCIF, defaultFrames));

      /////////////////////// H263 content TX table ///////////////////////
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_XGA, 500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_SVGA, 500));
      // This list repeats the H.264 content values for XGA, SVGA and VGA, and adds CIF_4 at 1500,
      // the same CIF_4 value as in the other branches.
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_VGA, 750));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF_4, 1500));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      h263ContentTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH263, kMaxBRt, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));

      /////////////////////// H261 people TX table ///////////////////////
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_CIF, defaultFrames));
      // The H.261 list gets the same two entries whatever the level, so it alone never differs
      // between instances.
      h261PeopleTxTable.add(new VideoTxCap(PayloadType.kVideoPayloadH261, 1920, 1, Resolution.MPCEX_FORMAT_QCIF, defaultFrames));
    }
  }

}
