/*
 * Parses an XML transactions file with dom4j and checks it before use. The root must have an
 * account attribute. Each transaction element needs a date in yyyy-MM-dd form, a numeric amount
 * and a category. Any failure is raised as a DocumentException that wraps the runtime error from
 * the date parse, the number parse or the null check.
 */
import java.io.File;
import java.sql.Date;
import java.util.Objects;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * A transactions file read with dom4j; accountKey is the root's account attribute.
 */
final class DownloaderProcess {
    String accountKey;
    Document document;

    DownloaderProcess(File file) throws DocumentException {
        this.document = SAXReader.createDefault().read(file);
        this.accountKey = this.document.getRootElement().attributeValue("account");
        if (this.accountKey == null) {
            throw new DocumentException("No account key in " + file);
        }
        for (Element e : this.document.getRootElement().elements("transaction")) {
            try {
                Date.valueOf(e.attributeValue("date"));
                Double.parseDouble(e.attributeValue("amount"));
                Objects.requireNonNull(e.attributeValue("category"));
            } catch (RuntimeException ex) {
                throw new DocumentException("Bad transaction", ex);
            }
        }
    }
}
