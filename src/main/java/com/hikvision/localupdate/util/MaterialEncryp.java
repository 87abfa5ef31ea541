/*
 * Reads and writes the text of a materialEncrypt element inside per-material XML files named
 * material_<id>.xml under a given directory. moveEncryptionInfo drives the main path.
 * getEncryptionInfo parses the file in the old directory and returns the first such element's
 * text. saveEncryption then hands that text to motifyMaterilaXml, which parses the file in the new
 * directory, sets or appends the element, and writes the whole document back over the file through
 * callWriteXmlFile. Both parsers pass their factory through disableExternalEntities first, and
 * failures are logged and turned into null or false rather than thrown.
 */
package com.hikvision.localupdate.util;

import android.text.TextUtils;

import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class MaterialEncryp {

	private static final String ENCRYPTION_NODE = "materialEncrypt";

	private static final String MATERIAL_HEAD = "material_";

	private static final String SPLITER = "&";

	private static final String MD5_MODE = "0";

	private static final String SAMPLE_MODE = "1";
	
	private static final int SAMPLE_SIZE = 4;
	
	private static final int BUFF_SIZE = 1024;
	
	private static final int FILE_SIZE = BUFF_SIZE*BUFF_SIZE;
	
	private static final Logger LOGGER = Logger.getLogger(
            "MaterialEncryp", "MaterialEncryp");
	
    /**
     * Writes the whole DOM to w in the given encoding. Transform errors are printed and return
     * false. The writer is not closed here; the caller owns it.
     */
    public static boolean callWriteXmlFile(Document doc, java.io.Writer w,
	       String encoding) {

	    try {
	        Source source = new DOMSource(doc);
	        Result result = new StreamResult(w);
	        Transformer xformer;

	        // newTransformer() with no stylesheet gives an identity transform, so the DOM is
	        // serialized unchanged; only the encoding output property is set, and that property
	        // also names the encoding in the XML declaration.
	        xformer = TransformerFactory.newInstance().newTransformer();
	        
                xformer.setOutputProperty("encoding", encoding);

	        xformer.transform(source, result);
	        return true;
	    } catch (TransformerConfigurationException e) {
	        e.printStackTrace();
	    } catch (TransformerException e) {
	        e.printStackTrace();
	    }
	    // Reached after either transformer exception, so a configuration failure and a failed
	    // write look the same to callers.
	    return false;
	}

	// 禁止解析外部实体，不支持时按原方式解析
	private static void disableExternalEntities(DocumentBuilderFactory dbFac) {
		// Both readers call this on the factory before newDocumentBuilder, because a builder takes
		// the factory's features when it is created; an unsupported feature only logs and leaves
		// the defaults in place.
		try {
			dbFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			LOGGER.e("disable external entities failed:"+e.getMessage());
		}
	}
    
	private static String getEncryptionInfo(String lrmDir, String materialId) {
		String matName = getMaterialName(lrmDir, materialId);
		File file = new File(matName);
		if (!file.exists()) {// 素材文件不存在
			LOGGER.e("Not exist!"+matName);
			return null;
		}
		LOGGER.e("getEncryptionInfo :" +matName);
		DocumentBuilderFactory dbFac = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbFac);
		try {
			DocumentBuilder builder = dbFac.newDocumentBuilder();
			Document document = builder.parse(file);
			NodeList list = document.getElementsByTagName(ENCRYPTION_NODE); // 得到节点的集合
			if (list != null && list.getLength() > 0) {
				// Only the first materialEncrypt element in document order is read, and
				// getTextContent joins all text beneath it.
				Node node = list.item(0);
				String content = node.getTextContent(); // 读取xml文本节点内容
				LOGGER.d("Read encryp :"+content);
				return content;
			}

		} catch (Exception e) {
			// Parse and I/O failures end as null, the same result as a missing file or missing
			// element, so callers cannot tell these cases apart.
			LOGGER.e(e.getMessage());
		}

		return null;
	}

	private static String getMaterialName(String dir,String materialId) {
		// For dir "/sdcard/lrm" and id "12" this gives "/sdcard/lrm/material_12.xml" on Android,
		// where File.separator is "/".
		return dir + File.separator+ MATERIAL_HEAD + materialId + ".xml";
	}

	private static int getRandomIndex(int rangeValue){
		SecureRandom rand = new SecureRandom();
		return rand.nextInt(rangeValue);
	}
	/**
	 * Sets the text of every materialEncrypt element to encryStr and rewrites the file in place;
	 * if there is none, one is appended. Returns false for a missing file, an exception raised
	 * here, or a failed transform in callWriteXmlFile.
	 */
	public static  boolean motifyMaterilaXml(String filePath,String encryStr){
	    	File file = new File(filePath);
	    	if (!file.exists()) {
	    		LOGGER.e("File not exist :"+filePath);
				return false;
			}
	    	LOGGER.d("File  :"+filePath);
	    	// Declared outside the try so the finally block can close the last writer opened in
	    	// either branch.
	    	Writer writer = null;
	    	
	    	
	    	DocumentBuilderFactory dbFac = DocumentBuilderFactory.newInstance();
	    	disableExternalEntities(dbFac);
			try {
				DocumentBuilder builder = dbFac.newDocumentBuilder();
				Document document = builder.parse(file);
				
				NodeList list = document.getElementsByTagName(ENCRYPTION_NODE); // 得到节点的集合
				
				if (list!=null && list.getLength()!=0) {
					LOGGER.d("Encryption exist :"+list.getLength());
					for (int i = 0; i < list.getLength(); i++) {
						Node node = list.item(i);
						
						String content = node.getTextContent(); // 读取xml文本节点内容
						LOGGER.i("content: "+content);
						
						if (content!=null || TextUtils.isEmpty(content)) {
						    node.setTextContent(encryStr); // 设置xml文本节点内容
						    if (writer != null) {
						        writer.close();
						    }
						    // Opening the stream truncates the file before anything is written;
						    // the content survives only because the whole parsed document is
						    // written back.
						    FileOutputStream fos = new FileOutputStream(file);
							writer = new OutputStreamWriter(fos);
							//保存修改后的xml 
							if (!callWriteXmlFile(document, writer,  "UTF-8")) {
								return false;
							}
						}
					}

				}  else {
					// With no existing element, a new one holding encryStr as its only text child
					// is appended as the last child of the root element.
					Element element = document.createElement(ENCRYPTION_NODE);
					Text text = document.createTextNode(encryStr);
					
					element.appendChild(text);
					document.getDocumentElement().appendChild(element);
										
					FileOutputStream fos = new FileOutputStream(file);
					writer = new OutputStreamWriter(fos);
					//保存修改后的xml 
					if (!callWriteXmlFile(document, writer,  "UTF-8")) {
						return false;
					}
					LOGGER.e("save finish!!");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.e("motify xml failed:"+e.getMessage());
				// Any parse, DOM or stream exception gives false; the finally block still closes
				// the open writer.
				return false;
			} finally {
				if (writer!=null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		}

    public static void moveEncryptionInfo(String lastLrmDir,String nowLrmDir,String materialID){
		LOGGER.d("last:"+lastLrmDir+"nowFolder:"+nowLrmDir+"materialID:"+materialID);
		// When the old directory has no file or no element, nothing is written and the new file
		// keeps what it already has.
		String lastInfo = getEncryptionInfo(lastLrmDir,materialID); //如果原来已存在加密方式，优先使用原来的
		if (lastInfo==null) {
			LOGGER.e("last encryption is null");
			return;
		}
		if (lastInfo!=null) {
			saveEncryption(nowLrmDir, materialID, lastInfo);
		}
	}
	private static boolean saveEncryption(String lrmDir,String materialID,String encryString){
		
		// The target file must already exist in lrmDir; otherwise motifyMaterilaXml returns false
		// and does not create it.
		return motifyMaterilaXml(getMaterialName(lrmDir,materialID), encryString);
	}


}
