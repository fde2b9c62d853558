/*
 * Downloads a JSON file named by a CityVersion and, when both the download and the write succeed,
 * records that version in ClassPreferences. The type argument picks the destination path and the
 * follow-up step. 7937 stores the file at getCityJsonName. 7938 stores it at getMapJsonName and
 * also parses it as a MapJsonEntity before recording the version. writeResponseBodyToDisk streams
 * the body into a temporary file and renames it over the target, so a transfer that fails partway
 * leaves the existing file untouched.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.api.RestCoreApi;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.MapJsonEntity;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JsonDownloader  {
    public static void DownJsonFile(final CityVersion cityVersion, final int type) {

        // Builds a fresh Retrofit instance on every call, using EnvironmentUrls.apiURL() as its
        // base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.apiURL())
                .build();
        RestCoreApi restCoreApi = retrofit.create(RestCoreApi.class);

        Call<ResponseBody> call = restCoreApi.downloadFile(cityVersion.getUrl());
        Log.e("LG", "下载map文件地址:" + EnvironmentUrls.apiURL() + cityVersion.getUrl());
        // enqueue runs the request asynchronously: the method returns at once, and results arrive
        // only in the callback below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String jsonFilePath = "";
                    // Only 7937 and 7938 set a path; any other type leaves it empty.
                    switch (type) {
                        case 7937:
                            jsonFilePath = FileUtils.getCityJsonName();
                            break;
                        case 7938:
                            jsonFilePath = FileUtils.getMapJsonName();
                            break;
                    }
                    // The version is recorded only after the file has been fully written and
                    // renamed, so a failed write leaves the stored version unchanged.
                    if (writeResponseBodyToDisk(response.body(), jsonFilePath))
                        switch (type) {
                            case 7937:
                                //下载到本地
                                ClassPreferences.setCityJsonVersion(AppHelper.context(), cityVersion.getVersion());
                                break;
                            case 7938:
                                //下载到本地
                                try {
                                    // The map file is parsed once as a check. On failure it is
                                    // deleted and its version is not stored, so MapJsonRepository
                                    // falls back to its asset.
                                    MapJsonEntity mapJsonEntity = new Gson().fromJson(FileUtils.readFile2String(FileUtils.getMapJsonName(), null), MapJsonEntity.class);
                                    Log.e("LG", "下载的文件的:" + mapJsonEntity.toString());
                                    ClassPreferences.setMApJsonVersion(AppHelper.context(), cityVersion.getVersion());
                                } catch (Exception e) {
                                    Log.e("LG", "本地解析map文件出现异常");
                                    FileUtils.deleteFile(FileUtils.getMapJsonName());
                                }
                                break;
                        }

                } else {
                    Log.e("LG", "Json download failed：" + response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LG", "Json download failed error:" + t.getMessage());
            }
        });
    }

    /**
     * Returns true only when the body is fully copied and the rename succeeds; any exception is
     * logged and gives false.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String jsonFilePath) {
        try {

            // Writing to path.tmp first keeps the target intact until the copy is complete.
            File jsonFile = new File(jsonFilePath + ".tmp");
            if (jsonFile.exists()) {
                jsonFile.delete();
            }
            jsonFile.createNewFile();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(jsonFile);
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                // File.renameTo can fail when the target already exists, so the old file is
                // removed first; the rename result becomes the return value.
                File targetFile = new File(jsonFilePath);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                return jsonFile.renameTo(targetFile);

            } catch (Exception e) {
                Log.e("LG", "json文件写入本地失败");
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            Log.e("LG", "json文件写入本地失败");
            return false;
        }
    }
}
