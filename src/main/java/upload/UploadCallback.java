/*
 * Callback for an upload request: success receives a CosResult, and failure receives the
 * client-side and service-side exceptions.
 */
package upload;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import cosupload.CosResult;
import cosupload.UploadRequest;

public interface UploadCallback {

   void onSuccess(UploadRequest request, CosResult result);

   void onFailure(UploadRequest request, CosXmlClientException exception, CosXmlServiceException serviceException);

}
