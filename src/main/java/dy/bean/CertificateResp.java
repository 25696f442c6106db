package dy.bean;

/**
 * Reply of the certificate photo upload.
 */
public class CertificateResp extends BaseBean {
}
