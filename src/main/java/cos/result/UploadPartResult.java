package cos.result;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.http.HttpResponse;

import cosupload.CosResult;

public final class UploadPartResult extends CosResult {
    public String eTag;

    @Override
    public void parseResponse(HttpResponse httpResponse) throws CosXmlServiceException, CosXmlClientException {
        // Base class parsing runs first, then eTag takes the "ETag" header.
        super.parseResponse(httpResponse);
        eTag = httpResponse.header("ETag");
    }
}
