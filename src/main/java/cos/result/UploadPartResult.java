package cos.result;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.http.f_2;

import cos.CosResult;

public final class UploadPartResult extends CosResult {
    public String eTag;

    @Override
    public void parseResponse(f_2 httpResponse) throws CosXmlServiceException, CosXmlClientException {
        // Base class parsing runs first, then eTag takes what f returns for "ETag".
        super.parseResponse(httpResponse);
        eTag = httpResponse.f("ETag");
    }
}
