package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarcodeResult;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

/**
 * <p>This class renders an ISBN-code.</p>
 *
 * <p>ISBN-13 is encoded as EAN-13; the input has to start with 978 or 979.</p>
 */
public class IsbnWriter extends Ean13Writer
{
  private static final int dataLength = 12;
  private static final String prefix;

  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if (length <= 1 || length > index)
    {
      do
      {
        int position = index;
        while (true)
        {
          char ch = chars[index];
          int key;
          switch (position % 5)
          {
            case 0:
              key = 63;
              break;
            case 1:
              key = 74;
              break;
            case 2:
              key = 117;
              break;
            case 3:
              key = 16;
              break;
            default:
              key = 42;
              break;
          }
          chars[index] = (char) (ch ^ key);
          position++;
          if (length != 0)
          {
            break;
          }
          index = length;
        }
        index = position;
      } while (length > index);
    }
    prefix = new String(chars).intern();
  }


  public IsbnWriter()
  {
    typeId = 13;
  }

  @Override
  public int[] normalizeInput(int[] a)
  {
    a = TemplateParser.stripMarkers(a);
    if (a.length != dataLength)
    {
      return null;
    }
    // must start with 978 or 979
    if (a[0] != '9' || a[1] != '7')
    {
      return null;
    }
    if (a[2] != '8' && a[2] != '9')
    {
      return null;
    }
    return a;
  }

  @Override
  public BarcodeResult[] createResults(int[] digits, boolean b)
  {
    digits = appendCheckDigit(digits);
    String isbnText = DigitsToString.getText(digits);


    BarcodeResult[] a = new BarcodeResult[4];
    a[0] = new BarcodeResult();
    a[0].text = isbnText.substring(1, 7);
    a[0].start = startGuard.length;
    a[0].end = a[0].start + (digitModules * 6);
    a[0].group = 0;
    a[0].offset = labelWidth;

    a[1] = new BarcodeResult();
    a[1].text = isbnText.substring(7, 13);
    a[1].start = startGuard.length + (digitModules * 6) + middleGuard.length;
    a[1].end = a[1].start + (digitModules * 6);
    a[1].group = 0;
    a[1].offset = labelWidth;

    a[2] = new BarcodeResult();
    a[2].text = isbnText.substring(0, 1);
    a[2].start = 0;
    a[2].end = startGuard.length;
    a[2].format = BarcodeResult.PREFIX;
    a[2].group = 2;
    a[2].offset = labelWidth;

    a[3] = new BarcodeResult();
    String ean5Text = prefix
        + isbnText.substring(0, 3) + ""
        + isbnText.substring(3, 4) + ""
        + isbnText.substring(4, 10) + ""
        + isbnText.substring(10, 12) + ""
        + isbnText.substring(12, 13);

    a[3].text = ean5Text;
    a[3].format = BarcodeResult.ADDON;
    a[3].group = 0;
    a[3].offset = 0;
    a[3].extra = 1;
    if (callCount != 0)
    {
      instanceCount++;
    }

    return a;
  }
}
