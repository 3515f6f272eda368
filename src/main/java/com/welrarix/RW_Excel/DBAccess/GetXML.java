/*
 * Reads database connection settings from configfiles/boco.xml under the working directory into
 * public static fields. DBAccess triggers GetFile and then reads those fields directly, so their
 * values are shared by every connection in the process. Parse errors are printed, and any field
 * not yet set keeps its previous value, initially "".
 */
package com.welrarix.RW_Excel.DBAccess;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * 取得BOCO_XML文件里的 目标数据库的连接信息
 */
public class GetXML {
    public static SAXBuilder sax_xml=null;
    private Document doc;

    public static String targetDriver="";
    public static String targetUrl="";
    public static String targetDbUser="";
    public static String targetDbPass="";

    public GetXML() {
    }
    /**
     * 生成BOCO_XML 路径，并将路径传递给GetBocoXml
     */
    public void GetFile() {
        try {
            // An empty File resolves to the current working directory, so the config path depends
            // on where the program is launched.
            File xmlname = new File("");
            String x_name = xmlname.getAbsolutePath()+"/configfiles/boco.xml";
            GetBocoXml(x_name);
        }catch (Exception e) {
            System.out.println("BOCO。XML 文件没有发现："+e.getMessage());
        }

    }
    /**
     * 读取BOCO_XML文件
     * @param xmlname BOCO_XML路径
     */
    public void GetBocoXml(String xmlname) {
        try {
            sax_xml = new SAXBuilder();
            // 不解析外部实体
            sax_xml.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax_xml.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            if ( xmlname != null ) {
                doc = sax_xml.build(new File(xmlname));
                GetInitParameters(doc);
            }
        }catch (Exception e) {
            System.out.println("读取BOCO XML 文件出现问题:"+e.getMessage());
        }
    }
    /**
     * 根据"doc"取得目标数据库的连接信息
     */
    public void GetInitParameters(Document doc) {
        // getChild returns null for a missing element, and the NullPointerException is caught in
        // GetBocoXml. Fields assigned before the missing element keep their new values.
        targetUrl=doc.getRootElement().getChild("BocoInformixUrl").getTextTrim();
        targetDbUser =doc.getRootElement().getChild("BocoInformixUser").getTextTrim();
        targetDbPass =doc.getRootElement().getChild("BocoInformixPassword").getTextTrim();
        targetDriver =doc.getRootElement().getChild("DriverClassName").getTextTrim();
    }



}
