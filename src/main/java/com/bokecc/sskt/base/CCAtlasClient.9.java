package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.DispatchList;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import com.bokecc.sskt.base.common.network.net.NetCallback;
import com.bokecc.sskt.base.common.network.net.NetResponse;
import com.bokecc.sskt.base.common.util.InteractJsonParser;
import com.bokecc.sskt.base.common.util.LogFileManager;
import com.bokecc.sskt.base.common.util.Preconditions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ApiConfig;
import unnamed.Callback2;
import unnamed.LiveManager;
import unnamed.RemoteStreamInfo;
import unnamed.RoomMessenger;
import unnamed.StreamListener;
import unnamed.TeacherDownListener;
import unnamed.VideoControlListener;

public final class CCAtlasClient {

  private LiveManager rtcEngine;
  /**
   * Volatile because the timer thread in streamServerReConnect sets this to null. The write must
   * be visible to callers such as getRoomUserList and getVideoZoom.
   */
  private volatile RoomContext roomContext;

  private CCInteractBean interactBean;

  /**
   * Stream, message and notice lists are copy-on-write, so iterating them cannot throw
   * ConcurrentModificationException when callbacks or the timer thread change them.
   */
  private CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();
  public CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();
  private CopyOnWriteArrayList<RemoteStreamInfo> removedStreams = new CopyOnWriteArrayList<>();

  private StreamListener streamListener;
  private TeacherDownListener teacherDownListener;
  private VideoControlListener videoControlListener;
  ArrayList<CCUser> onlineUsers2;
  public CopyOnWriteArrayList<RoomUser> messageList = new CopyOnWriteArrayList<>();
  public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();

  private ApiManager apiClient;
  private CopyOnWriteArrayList<RemoteStreamInfo> activeStreams = new CopyOnWriteArrayList<>();
  private Context context;
  private boolean audioEnabled2 = false;

  private String accessToken;

  private boolean recording = false;
  private int platform = 4;
  private int userRole;

  /**
   * Collects the ApiCall of each record and token request. Calls made inside a live-status
   * response are added from that callback's thread.
   */
  private List<ApiCall> pendingRequests = new ArrayList<>();

  /**
   * 开课直播流id
   */
  @Deprecated
  public void recordStart(Callback2<Void> callback) {
    // Without a cached live id, the room's live status is fetched first and its "liveid" field is
    // used. optString yields an empty string if that field is absent.
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.startRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                String string = response.string();
                try {
                  // The parsed object is discarded. The call matters only for the exceptions it
                  // raises, which become failure code 1004.
                  InteractJsonParser.getJsonObj(string);
                  postSuccess(callback, null);
                } catch (Exception e) {
                  postFailure(1004, e.getMessage(), callback);
                }
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.startRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          String string = response.string();
          try {
            InteractJsonParser.getJsonObj(string);
            postSuccess(callback, null);
          } catch (Exception e) {
            postFailure(1004, e.getMessage(), callback);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }

  /**
   * 停课直播流id
   */
  @Deprecated
  public void recordEnd(Callback2<Void> callback) {
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.endRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                // The end-record response body is read but not parsed, so any response that
                // reaches onResponse is reported as success.
                response.string();
                postSuccess(callback, null);
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.endRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          response.string();
          postSuccess(callback, null);
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }

  @Deprecated
  public void recordPause(Callback2<Void> callback) {
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.pauseRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                String string = response.string();
                try {
                  InteractJsonParser.getJsonObj(string);
                  postSuccess(callback, null);
                } catch (Exception e) {
                  postFailure(1004, e.getMessage(), callback);
                }
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.pauseRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          String string = response.string();
          try {
            InteractJsonParser.getJsonObj(string);
            postSuccess(callback, null);
          } catch (Exception e) {
            postFailure(1004, e.getMessage(), callback);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }

  @Deprecated
  public void recordResume(Callback2<Void> callback) {
    // Resume always uses the cached live id and has no live-status lookup beforehand.
    ApiCall apiCall = apiClient.resumeRecord(interactBean.getLiveId(), new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          InteractJsonParser.getJsonObj(string);
          postSuccess(callback, null);
        } catch (Exception e) {
          postFailure(1004, e.getMessage(), callback);
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        postFailure(1004, t.getMessage(), callback);
      }
    });
    pendingRequests.add(apiCall);
  }

  /**
   * 获取房间在线用户列表
   */
  @Deprecated
  public ArrayList<CCUser> getRoomUserList() {
    // Returns null rather than an empty list before the room context exists, or after a reconnect
    // has cleared it.
    if (roomContext == null) {
      return null;
    }

    return roomContext.getOnLineUsers();
  }

  /**
   * 获取放大视频对应的用户id
   */
  @Deprecated
  public String getVideoZoom() {
    checkInit();
    if (interactBean == null) {
      return accessToken;
    }
    String videZoom = interactBean.getVideZoom();
    String userid = null;

    if (roomContext == null) {
      return userid;
    }
    if (roomContext.getOnLineUsers() == null) {
      return userid;
    }
    // An empty zoom id means no video is zoomed, so null is returned without scanning users.
    if (Objects.equals(videZoom, "")) {
      return userid;
    }
    Iterator<CCUser> it = roomContext.getOnLineUsers().iterator();
    while (it.hasNext()) {
      CCUser ccUser = it.next();
      // Users are matched by stream id, and the first matching user wins.
      if (ccUser.getStreamId().equals(videZoom)) {
        userid = ccUser.getUserId();
        break;
      }
    }

    return userid;
  }

  /**
   * 获取用户的播放地址
   */
  @Deprecated
  public void getPlayerVideoUrl(String userId, Callback2<String> callback) {
    apiClient.getPlayUrl(accessToken, userId, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          JSONObject jsonObj = InteractJsonParser.getJsonObj(string);
          JSONObject data = jsonObj.getJSONObject("data");
          String app_playurl = null;
          // A JSON null for app_playurl still reports success, with a null url.
          if (!data.isNull("app_playurl")) {
            app_playurl = data.getString("app_playurl");
          }
          postSuccess(callback, app_playurl);
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (ApiException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        DeviceInfo.log("CCAtlasClient", "onFailure: " + t.getMessage());
      }

    });
  }

  @Deprecated
  public void streamServerReConnect(Callback2<String> callback) {
    // Platform 1 skips the reconnect and reports "otherLive" at once. The field starts as 4.
    if (platform == 1) {
      postSuccess(callback, "otherLive");
      return;
    }

    if (allStreams != null) {
      for (int i = 0; i < activeStreams.size(); i++) {
        if (streamListener != null) {
          streamListener.onStreamRemoved(activeStreams.get(i));
        }

        activeStreams.remove(i);
      }
    }

    // The token refresh runs about 100 ms later on a new Timer thread. Each call creates its own
    // Timer, and the callback is reached from that thread, not the caller's.
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        // If interactBean is null when the timer fires, no refresh is made and the callback is not
        // called.
        if (interactBean != null) {
          String region = interactBean.getAreaCode();
          refreshToken(region, userRole, "1", new Callback2<String>() {
            @Override
            public void onSuccess(String s) {
              // Local room state is reset only after a new token succeeds. With roomContext set to
              // null, getRoomUserList returns null until the context is set again.
              clearState();
              messageList.clear();
              subscribedStreams.clear();
              removedStreams.clear();
              noticeList.clear();
              allStreams.clear();
              activeStreams.clear();
              roomContext = null;
              postSuccess(callback, s);
            }

            @Override
            public void onFailure(int code, String msg) {
              postFailure(1004, msg, callback);
            }
          });
        }
      }
    }, 100);
  }

  /**
   * 重新创建token
   *
   * @param region 地区接入码
   */
  @Deprecated
  private void refreshToken(String region, int role, String videoType, Callback2<String> callback) {
    // A null area code is rejected before roomId is read or any request is sent.
    Preconditions.requireNonNull(region, "region == null");
    String roomId = interactBean.getRoom().getRoomId();
    ApiCall apiCall = apiClient.createAtlasToken(roomId, accessToken, region, role, videoType, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          JSONObject jsonObject = new JSONObject(string);
          String result = jsonObject.getString("result");
          // Any result other than "OK" is reported to the callback as failure 1004.
          if (!result.equals("OK")) {
            postFailure(1004, "\u91cd\u65b0\u83b7\u53d6token\u5931\u8d25", callback);
          }
          // 日志记录
          LogFileManager.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        LogFileManager.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage());
        postFailure(1004, t.getMessage(), callback);
      }
    });
    pendingRequests.add(apiCall);
  }


  /**
   * 以默认Context和级别2设置订阅流的渲染视图
   */
  @Deprecated
  public SurfaceView setSubRender(SurfaceView surfaceView, RemoteStreamInfo remoteStreamInfo) {
    return setSubRender(context, remoteStreamInfo, 2);
  }


  /**
   * 老师切换音频使用
   */
  public void mediaSwitchAudioUserid(boolean isOpen, String
      targetUserId, int role, final Callback2<String> callback) {
    // The media flag goes to the server as the literal strings "true" or "false".
    String isEable = isOpen ? "true" : "false";
    String teacherOrStudent = InteractJsonParser.parseRole(role);
    String roomId = getRoomId();
    String liveId = interactBean.getLiveId();
    // The role sent as the last argument is the caller's own role from interactBean. The role
    // parameter describes the target user and is sent only as a role name.
    int userRole = interactBean.getUserRole();
    apiClient.switchMedia(isEable, true, targetUserId, teacherOrStudent, roomId, liveId, userRole, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        JSONObject jsonObject1 = null;
        try {
          jsonObject1 = new JSONObject(string);
          String result = jsonObject1.optString("result");
          String msg = jsonObject1.optString("msg");
          // Only result "OK" counts as success. Otherwise the server's msg is passed on with code
          // 1004, and a non-JSON body also ends as 1004.
          if ("OK".equals(result)) {
            callback.onSuccess(null);
          } else {
            callback.onFailure(1004, msg);
          }
        } catch (JSONException e) {
          callback.onFailure(1004, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        if (callback != null) {
          callback.onFailure(1004, t.getMessage());
        }
      }
    });
  }

  /**
   * 角色为1或3时：mode为0则关闭本地视频，未全体允许音频时关闭本地音频
   */
  @Deprecated
  public void createLocalStream(int mode) {
    try {
      if (interactBean == null) {
        return;
      }
      // Only roles 1 and 3 are changed; every other role returns without touching the engine or
      // notifying the room.
      if (!(userRole == 1 || userRole == 3)) {
        return;
      }

      // Mode 0 turns local video off and tells the room. Any other mode leaves video as it is.
      if (mode == 0) {
        if (rtcEngine != null) {
          rtcEngine.enableLocalVideo(false);
        }
        // The second argument selects the medium: 1 is used for video here, and 0 for audio below.
        updateMediaSetting(false, 1);
        //通知视频关闭
        RoomMessenger.getInstance().sockettoggleVideo(false, interactBean.getUserId());
      }

      // Audio is turned off whatever the mode, unless everyone has been allowed to speak.
      if (!interactBean.isAllAllowAudio()) {
        if (rtcEngine != null) {
          rtcEngine.enableLocalAudio(false);
        }
        updateMediaSetting(false, 0);
        //通知音频关闭
        RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
      }
    } catch (Exception t) {
      t.printStackTrace();
    }
  }

  @Deprecated
  public int getHuoDePlatform() {
    return platform;
  }

  @Deprecated
  public void changeServerDomain(String appId, String targetArea, String roomId, Callback2<Void> callback) {
    // An existing server URL is kept, and success is reported without running region detection.
    if (ApiManager.getInstance().getServerUrl() != null) {
      ApiManager.getInstance().setServerUrl(ApiManager.getInstance().getServerUrl());
      postSuccess(callback, null);
    } else {
      ApiManager.getInstance().setServerUrl("https://main.service.example/");
      // The main URL is set first, so it stays in effect unless the detect response selects
      // another domain.
      apiClient.detect(roomId, new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            DispatchList dispatchList = InteractJsonParser.parseRoomDomain(response.string());
            int abroad = 0;
            if (!InteractJsonParser.getJsonObj(response.string()).isNull("abroad")) {
              abroad = InteractJsonParser.getJsonObj(response.string()).getInt("abroad");
            }
            // With a target area, the first dispatch entry whose area code matches decides. abroad
            // 1 uses that entry's own domain, abroad 0 uses the main domain, and no match keeps
            // the default set above.
            if (targetArea != null) {
              if (dispatchList.getDispatchBean().size() != 0) {
                for (int i = 0; i < dispatchList.getDispatchBean().size(); i++) {
                  String areaCode = dispatchList.getDispatchBean().get(i).getAreaCode();
                  String dataUrl = "https://" + dispatchList.getDispatchBean().get(i).getDomain() + "/";
                  if (dispatchList.getDispatchBean().get(i).getAbroad() == 1) {
                    if (areaCode.equals(targetArea)) {
                      ApiManager.getInstance().setServerUrl(dataUrl);
                      // ApiConfig.baseUrl is stored without the trailing slash that the server URL
                      // keeps.
                      ApiConfig.baseUrl = dataUrl;
                      break;
                    }
                  } else if (dispatchList.getDispatchBean().get(i).getAbroad() == 0) {
                    if (areaCode.equals(targetArea)) {
                      ApiManager.getInstance().setServerUrl("https://main.service.example/");
                      ApiConfig.baseUrl = "https://main.service.example";
                      break;
                    }
                  }
                }
                postSuccess(callback, null);
              } else {
                postSuccess(callback, null);
              }
            } else {
              // Without a target area, only the top-level abroad flag decides: 1 selects the
              // overseas URL, anything else keeps the main one.
              if (abroad == 1) {
                ApiManager.getInstance().setServerUrl("https://overseas.service.example/");
                ApiConfig.baseUrl = "https://overseas.service.example";
                postSuccess(callback, null);
              } else {
                postSuccess(callback, null);
              }
            }
          } catch (Exception e) {
            // Parse errors and network failures still report success, leaving whichever server URL
            // was set last.
            e.printStackTrace();
            postSuccess(callback, null);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postSuccess(callback, null);
        }
      });
    }
  }

  /**
   * 关闭本地视频采集
   *
   * @param isInteractUpdate true时更新并通知视频状态
   */
  @Deprecated
  public void enableVideoNotUpdate(boolean isInteractUpdate) {
    if (rtcEngine != null) {
      rtcEngine.enableLocalVideo(false);
    }

    // The recording flag is set even though local video capture has just been turned off.
    recording = true;
    if (isInteractUpdate) {
      // With isInteractUpdate, video is reported to the room as on while local capture stays off.
      updateMediaSetting(true, 1);
      //通知视频开启
      RoomMessenger.getInstance().sockettoggleVideo(true, interactBean.getUserId());
    }
  }

  /**
   * 关闭本地音频采集
   *
   * @param isInteractUpdate true时更新并通知音频状态
   */
  @Deprecated
  public void enableAudioNotUpdate(boolean isInteractUpdate) {
    if (rtcEngine != null) {
      rtcEngine.enableLocalAudio(false);
    }
    // The flag becomes true even though local audio capture has just been turned off.
    audioEnabled2 = true;
    if (isInteractUpdate) {
      // With isInteractUpdate, audio is reported to the room as on while local capture stays off.
      updateMediaSetting(true, 0);
      //通知音频开启
      RoomMessenger.getInstance().sockettoggleAudio(true, interactBean.getUserId());
    }
  }

  /**
   * 打开本地视频
   */
  @Deprecated
  public void enableLocalVideo() {
    if (rtcEngine != null) {
      rtcEngine.enableLocalVideo(true);
    }
  }

  /**
   * 关闭本地视频
   */
  @Deprecated
  public void disableLocalVideo() {
    if (rtcEngine != null) {
      rtcEngine.enableLocalVideo(false);
    }
  }
}
