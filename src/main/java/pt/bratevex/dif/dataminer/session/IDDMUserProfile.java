package pt.bratevex.dif.dataminer.session;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.dataminer.definition.Area;

/**
 * A profile through which a user sees dashboard areas. The ID is used in message keys and in area
 * restriction checks. Instance IDs pick the business instances the profile applies to.
 */
public interface IDDMUserProfile {

	

	/**
	 * This method clears the areas cache for this profile
	 */
	public void clearIndicatorCache();

	/**
	 * Get the areas/indicators to which this profile has access
	 * @param session
	 * @param dashBoardManagerInstanceID 
	 * @return
	 */
	public Map<String, Area> getAreas(IDIFSession session, String dashBoardManagerInstanceID);

	/**
	 * Gets the profile but also includes the descriptions of the additional
	 * values
	 * 
	 * @param instanceID
	 * @param languageID
	 * @return
	 */
	public String getDescription(String instanceID, String languageID);

	/**
	 * Get the internal profile ID
	 * 
	 * @return
	 */
	public String getID();

	/**
	 * Get the business description for each additional value
	 * @param instanceID
	 * @return
	 */
	public String getInstanceIDBusinessDescription(String instanceID);

	/**
	 * @return the instanceIDs
	 */
	public List<String> getInstanceIDs();

	/**
	 * @param instanceIDs the instanceIDs to set
	 */
	public IDDMUserProfile setInstanceIDs(List<String> instanceIDs);
	
	/**
	 * Get the descrition of the profile
	 * 
	 * @return
	 */
	public String getName(String instanceID, String languageID);

	/**
	 * Gets only the descrition (the decsriton label example: the profile can be
	 * "tecnician" and the description "technician"
	 * 
	 * @return
	 */
	public String getProfileInstanceDescriptionOnly(String instanceID, String languageID);

	/**
	 * Gets only the profile ID for the recognition in the identity manager
	 * example: technician
	 * 
	 * @return
	 */
	public String getProfileNameOnly(String instanceID, String languageID);

	/**
	 * In AbstractDDMUserProfile, admin mode makes getAreas return all of the manager's areas
	 * without filtering or caching.
	 */
	public boolean isAdminMode();
	
	/**
	 * Switching modes does not clear the areas cache.
	 */
	public void setAdminMode(boolean mode);

	/**
	 * Is allowed to user select a business instance (ex: user can select
	 * technician profile for service A and technician profile for service B)?
	 * 
	 * @return
	 */
	public boolean isAllowUserToSelectInstance();
	
}
