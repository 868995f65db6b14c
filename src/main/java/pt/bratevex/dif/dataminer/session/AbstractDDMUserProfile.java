/*
 * Base profile that decides which dashboard areas a user profile may see, caching the result per
 * dashboard manager instance ID. In admin mode getAreas returns the manager's full area map
 * without caching. Otherwise it builds a map of profile-specific area clones once per instance ID
 * and reuses it until clearIndicatorCache empties the cache. The profile ID is the concrete
 * class's simple name, which drives both the restriction checks and the message key lookup.
 */
package pt.bratevex.dif.dataminer.session;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.dataminer.definition.Area;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.templates.TemplateUtils;
import pt.bratevex.utils.common.CollectionUtils;

public abstract class AbstractDDMUserProfile implements IDDMUserProfile {

	protected IDEMManager	demManager = DIFIoCRegistry.getRegistry().getImplementation(IDEMManager.class);
	protected IMessageManager	messageManager = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
	
	/**
	 * Keyed by dashboard manager instance ID; the LinkedHashMap values keep areas in the manager's
	 * iteration order.
	 */
	HashMap<String, LinkedHashMap<String, Area>> areasForManager = new HashMap<String, LinkedHashMap<String,Area>>();
	private boolean adminMode = false;
	
	/**
	 * Stays null until setInstanceIDs is called; while null, a DDMUserProfile only gets
	 * group-restricted areas through direct access.
	 */
	private List<String> instanceIDs = null;

	@Override
	public void clearIndicatorCache() {
		areasForManager.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Area> getAreas(IDIFSession session, String dashBoardManagerInstanceID) {

		if (isAdminMode()) {
			return DashboardManager.getInstance(dashBoardManagerInstanceID).getAreas();
		} else {
			// An empty map is cached too, so a profile that sees no areas does not rebuild the
			// filter on every call.
			if (areasForManager.get(dashBoardManagerInstanceID) == null) {
				LinkedHashMap<String, Area> areas = new LinkedHashMap<String, Area>();
				List<String> areasWithDirectAccess = DashboardManager.getInstance(dashBoardManagerInstanceID).getAreasWithDirectAccess(session);
				for (Map.Entry<String, Area> areaEntry : DashboardManager.getInstance(dashBoardManagerInstanceID).getAreas().entrySet()) {
					Area area = areaEntry.getValue();
					Boolean addArea = false;
					// Checks run in order: direct access wins; the DDMUserProfile class is matched
					// on group restrictions against its instance IDs; any other profile is matched
					// on profile restrictions against getID. For example, a subclass named
					// TeacherProfile gets an area whose profile restrictions are null or contain
					// "TeacherProfile".
					if (areasWithDirectAccess.contains(area.getId())) {
						addArea = true;
					} else if (getID().equals(DDMUserProfile.class.getSimpleName())) {
						if (area.getDefaultGroupsToRestrict() == null) {
							addArea = true;
						} else if (this.getInstanceIDs() != null) {
							// One matching instance ID is enough: with instance IDs [A, B] and
							// group restrictions [B], the area is added.
							for (String instanceID : getInstanceIDs()) {
								if (area.getDefaultGroupsToRestrict().contains(instanceID)) {
									addArea = true;
									break;
								}
							}
						}
					} else if (area.getDefaultProfilesToRestrict() == null) {
						addArea = true;
					} else if (area.getDefaultProfilesToRestrict().contains(getID())) {
						addArea = true;
					}
					if (addArea) {
						Area clone = area.cloneAreaForProfile(this, session);
						// A null clone or a clone with no indicators is dropped, so areas with
						// nothing visible to this profile are left out.
						if (clone != null && !clone.getIndicators().isEmpty()) {
							areas.put(areaEntry.getKey(), clone);
						}
					}
				}
				areasForManager.put(dashBoardManagerInstanceID, areas);
			}
			// Returns the cached map itself, so changes a caller makes to it persist until the
			// cache is cleared.
			return areasForManager.get(dashBoardManagerInstanceID);
		}

	}

	@Override
	public String getID() {
		// For DDMUserProfile this yields "DDMUserProfile", the value getAreas compares against to
		// choose group-based filtering.
		return getClass().getSimpleName();
	}

	/* (non-Javadoc)
	 * @see pt.bratevex.dif.dataminer.session.IDDMUserProfile#getInstanceIDs()
	 */
	@Override
	public List<String> getInstanceIDs() {
		return instanceIDs;
	}
	
	protected String getMessageFromApplicationMessages(String applicationID, String messageID, String instanceID, String languageID) {
		
		// Messages are looked up under the key "<profile ID>.<messageID>" in the given language
		// for the given application.
		Map<String, String> messages = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class).getMessages(demManager.getApplication(applicationID), languageID);
		String template = messages.get(getID() + "." + messageID);

		// Only profiles that let the user pick an instance have the instanceID variable filled
		// into the template; others get the template unchanged.
		if (this.isAllowUserToSelectInstance()) {
			return TemplateUtils.parseTemplateLine(template, CollectionUtils.stringToKeyValueMap("instanceID="	+ instanceID));
		} else {
			return template;
		}
		
	}

	@Override
	public boolean isAdminMode() {
		return adminMode ;
	}
	
	@Override
	public void setAdminMode(boolean adminMode) {
		this.adminMode = adminMode;
	}

	/**
	 * @param instanceIDs the instanceIDs to set
	 */
	public IDDMUserProfile setInstanceIDs(List<String> instanceIDs) {
		this.instanceIDs = instanceIDs;
		// Returns this so the call can be chained after construction.
		return this;
	}

}
