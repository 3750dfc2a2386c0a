package com.template.parse;

import java.util.ArrayList;

public class TokenList {
	private ArrayList tokens;
	
	public TokenList() {
		tokens = new ArrayList();
	}
	public CharInfo findByType(int type) {
		int i = 0;
		while (i < tokens.size()) {
			CharInfo ci = (CharInfo) tokens.get(i);

			if (ci.getType() == type)
				return ci;
			i++;
			
			if(TemplateParser.reentryFlag) break;
		} 
		return null;
	}
	
	public void clear() {
		tokens.clear();
	}
	
	public void add(int type, int value, int position) {
		CharInfo ci = new CharInfo(type, value, position);
		tokens.add(ci);
	}
	
	public CharInfo findMarkerStart() {
	int i = 0;
	while (i < tokens.size()) {
	CharInfo ci = (CharInfo) tokens.get(i);
	
	if (ci.getType() == TemplateParser.OP_MARK_END || ci.getType() == TemplateParser.OP_MARK_ALT) {
		return ci;
	}
	
	if (ci.getType() == TemplateParser.OP_MARK_BEGIN) {
		return ci;
	}
	i++;
	
	if (TemplateParser.reentryFlag) break;
} 
return null;
	}
	public CharInfo findRefTag(int value) {
		int i = 0;
		while (i < tokens.size()) {
			CharInfo ci = (CharInfo) tokens.get(i);

			if (ci.getType() == TemplateParser.OP_REF_TAG && ci.getValue() == value)
				return ci;
			i++;
			
			if(TemplateParser.reentryFlag) break;
		} 
		return null;

	}
	
	public CharInfo findStartTag() {
		int i = 0;
		while (i < tokens.size()) {
			CharInfo ci = (CharInfo) tokens.get(i);
			
			if (ci.getType() == TemplateParser.OP_START_TAG)
				return ci;
			i++;
			
			if(TemplateParser.reentryFlag) break;
		} 
		return null;
	}

	public CharInfo findEndTag() {
		int i = 0;
		while (i < tokens.size()) {
			CharInfo ci = (CharInfo) tokens.get(i);

			if (ci.getType() == TemplateParser.OP_END_TAG)
				return ci;
			i++;
			
			if(TemplateParser.reentryFlag) break;
		} 
		return null;
	}
}
