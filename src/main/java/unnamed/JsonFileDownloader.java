/*
 * Downloads a city or map JSON file from a relative URL and writes it to local storage through a
 * temporary file. Its version goes into preferences only after the write succeeds. The download
 * runs asynchronously through Retrofit's enqueue, and the file type code picks both the target
 * path and which version entry is stored. A map file is parsed once before its version is saved,
 * so a corrupt download is removed rather than recorded.
 */
package unnamed;

import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.CityVersion;
import com.evdanix.recruit.entity.MapJsonEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JsonFileDownloader {

    /**
     * 下载city/map json文件
     */
    public static void DownJsonFile(final CityVersion cityVersion, final int fileType) {
        // A fresh Retrofit instance is built on every call with the API base URL, and
        // cityVersion.getUrl() is resolved against that base.
        RestRecruitApi restApi = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.apiURL())
                .build()
                .create(RestRecruitApi.class);
        Call<ResponseBody> call = restApi.downloadFile(cityVersion.getUrl());

        Log.e("LG", "下载map文件地址:" + EnvironmentUrls.apiURL() + cityVersion.getUrl());

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // 7937: city json, 7938: map json
                    String fileName = "";
                    // Any other type code leaves fileName empty, and no version entry is recorded
                    // for it.
                    switch (fileType) {
                        case 7937:
                            fileName = FileUtils.getCityJsonName();
                            break;
                        case 7938:
                            fileName = FileUtils.getMapJsonName();
                            break;
                    }

                    // The version is recorded only after the file is fully written and renamed, so
                    // a failed write leaves the stored version unchanged.
                    if (writeResponseBodyToDisk(response.body(), fileName)) {

                        switch (fileType) {
                            case 7937:
                                ClassPreferences.setCityJsonVersion(AppHelper.context(), cityVersion.getVersion());
                                break;

                            case 7938:
                                // The map file is parsed once as a check before its version is
                                // saved; a file that fails to parse is deleted so readers fall
                                // back to the bundled assets.
                                try {
                                    Gson gson = new Gson();
                                    String mapJsonStr = FileUtils.readFile2String(FileUtils.getMapJsonName(), null);

                                    // Gson returns null for empty input, so an empty body makes
                                    // toString throw here, and the catch deletes the file.
                                    MapJsonEntity mapJson = gson.fromJson(mapJsonStr, MapJsonEntity.class);
                                    Log.e("LG", "下载的文件的:" +  mapJson.toString());
                                    ClassPreferences.setMApJsonVersion(AppHelper.context(), cityVersion.getVersion());
                                } catch (Exception e) {
                                    Log.e("LG", "本地解析map文件出现异常");
                                    FileUtils.deleteFile(FileUtils.getMapJsonName());
                                }
                                break;
                        }
                    }
                } else {
                    Log.e("LG", "Json download failed："+ response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LG", "Json download failed error:"+ t.getMessage());
            }
        });
    }

    /**
     * 保存文件
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        try {
            // The body is first written to path + ".tmp", and only a complete copy is renamed onto
            // path, so the target never holds a partly written file.
            File futureStudioIconFile = new File(path + ".tmp");
            // A leftover temporary file from an earlier attempt is removed so that createNewFile
            // starts from an empty file.
            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete();
            }

            futureStudioIconFile.createNewFile();
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies the stream in 4096-byte chunks until read returns -1 at end of stream.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
                outputStream.close();
                File targetFile = new File(path);
                // The old target is deleted before renaming because File.renameTo handles an
                // existing destination in a platform-dependent way.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                // Returns false when the rename fails, which leaves the data only in the temporary
                // file.
                return futureStudioIconFile.renameTo(targetFile);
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
